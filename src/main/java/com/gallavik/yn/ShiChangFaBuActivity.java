/*
 * A posting form for one market entry. onCreate builds the form only when the launching intent's
 * "my_id" extra is "kuaijie"; with any other value no layout is set and no listener is wired. Each
 * radio click in onClick sets the content hint and the shared posting fields type, cid and key, so
 * whatever the last radio set is what gets sent. The picture button opens a content picker;
 * onActivityResult previews the chosen image and stores its file path from getAbsoluteImagePath.
 * The publish button passes the title, body, type, cid, key and that path to
 * ShiChangPostData.send.
 */
package com.gallavik.yn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.yn.utils.ShiChangPostData;

import java.io.File;

public class ShiChangFaBuActivity extends Activity implements View.OnClickListener {
	private LayoutInflater flater;
	private Button back_btt;
	private EditText biaoti_edittext,content_editText;
	private RadioButton radioButton_gongying,radioButton_qiugou,radioButton_nongchanpin,radioButton_nongjiale,radioButton_zhifugushi,radioButton_zhifuxiangmu,radioButton_shangjia;
	private Button fabu_button,chongzhi_button,charutupian_button;
	private TextView tadio_tv,tadio_tv2,tadio_tv3;
	private File tempfile,tempfileT;
	private String my_id;
	private String path_img;
	/**
	 * Starts at 1. type below is built from it once, when the field is set up, so type begins as
	 * "1".
	 */
	private int type_int=1;
	/**
	 * type is a string copy of type_int, not a live view of it. Every radio case therefore
	 * rebuilds type right after it changes type_int.
	 */
	private String cid="2",key="yn_schq",type=type_int+"";
	/**
	 * onActivityResult does not compare requestCode with this value. Any RESULT_OK reply is
	 * handled as a picked image.
	 */
	private final int REQ_CODE_PICTURE=0;
	private final int REQ_CODE_CAMERA=1;
	boolean isSecond=false;
	private File DatalDir = Environment.getExternalStorageDirectory();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		my_id=getIntent().getStringExtra("my_id");
		if(my_id.equals("kuaijie")){
			setContentView(R.layout.layout_shichang_gongqiu);
			MyShowViewTwo();
		}
	}
    /**
     * Looks up every control in layout_shichang_gongqiu and routes all their clicks to this
     * activity's onClick. It must run after setContentView, or findViewById finds nothing.
     */
    private void MyShowViewTwo(){
        back_btt=(Button)findViewById(R.id.news_view_back); 
    	biaoti_edittext=(EditText)findViewById(R.id.biaoti_exittext);
    	content_editText=(EditText)findViewById(R.id.content_editText);
    	radioButton_gongying=(RadioButton)findViewById(R.id.radioButton1);
    	radioButton_qiugou=(RadioButton)findViewById(R.id.radioButton2);
    	radioButton_nongchanpin=(RadioButton)findViewById(R.id.radioButton3);
    	radioButton_nongjiale=(RadioButton)findViewById(R.id.radioButton4);
    	radioButton_zhifugushi=(RadioButton)findViewById(R.id.radioButton5);
    	radioButton_zhifuxiangmu=(RadioButton)findViewById(R.id.radioButton6);
    	radioButton_shangjia=(RadioButton)findViewById(R.id.radioButton_shangjia);
    	charutupian_button=(Button)findViewById(R.id.charutupian_button1);
    	fabu_button=(Button)findViewById(R.id.fabu_button);
    	chongzhi_button=(Button)findViewById(R.id.chongzhi_button);
    	tadio_tv=(TextView) findViewById(R.id.tadio_tv);
    	tadio_tv2=(TextView) findViewById(R.id.tadio_tv2);
    	charutupian_button.setOnClickListener(this);
    	fabu_button.setOnClickListener(this);
    	chongzhi_button.setOnClickListener(this);
    	radioButton_gongying.setOnClickListener(this);
    	radioButton_nongjiale.setOnClickListener(this);
    	radioButton_qiugou.setOnClickListener(this);
    	radioButton_nongchanpin.setOnClickListener(this);
    	radioButton_shangjia.setOnClickListener(this);
    	radioButton_zhifugushi.setOnClickListener(this);
    	radioButton_zhifuxiangmu.setOnClickListener(this);
    	back_btt.setOnClickListener(this);
    }
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns a code other than RESULT_OK. In that case the button
		// background, the preview and path_img are all left as they were.
		if(resultCode == RESULT_OK){
			Toast.makeText(ShiChangFaBuActivity.this, "已选择图片", Toast.LENGTH_SHORT).show();
			charutupian_button.setBackgroundResource(R.drawable.charutupian_selector2);
			Uri uri = data.getData();
			ImageView image=(ImageView)findViewById(R.id.imageView1);
			image.setImageURI(uri);
			// This path is kept for later publish clicks. Picking again replaces it, and the reset
			// button does not clear it.
			path_img=getAbsoluteImagePath(uri);
		}
	}
	/**
	 * Asks the content resolver for the MediaStore DATA column of the picked URI, through an
	 * activity-managed cursor. It returns the file path from the first row.
	 */
	private String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		// A picker whose answer names no file gives no path, and the posting goes without it.
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0 || cursor.getCount() == 0) {
			return null;
		}
		// The check above has already found the column, so this lookup does not throw here.
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// A fresh cursor sits before its first row. The row count was checked to be above zero, so
		// this move lands on a real row.
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_view_back:
			this.finish();
			break;

		// The radios map as follows: radioButton1 gives type 2 and radioButton2 gives type 1, both
		// under cid "2" and "yn_schq". radioButton_shangjia gives type 3 under that same cid and
		// key. For example, clicking radioButton4 sends type "2", cid "3" and key "yn_mlxc".
		case R.id.radioButton1:
			content_editText.setHint("请输入你要发布的信息的说明、联系地址和联系电话，以便尽快获取商机");
			type_int=2;
			cid="2";
			key="yn_schq";
			type=type_int+"";
			break;
		case R.id.radioButton2:
			content_editText.setHint("请输入你要发布的信息的说明、联系地址和联系电话，以便尽快获取商机");
			type_int=1;
			cid="2";
			key="yn_schq";
			type=type_int+"";
			break;
		case R.id.radioButton_shangjia:
			content_editText.setHint("请输入你要发布的信息的说明");
			type_int=3;
			cid="2";
			key="yn_schq";
			type=type_int+"";
			break;	
		case R.id.radioButton3:
			content_editText.setHint("请输入你要发布的信息的说明");
			type_int=1;
			cid="3";
			key="yn_mlxc";
			type=type_int+"";
			break;
		case R.id.radioButton4:
			content_editText.setHint("请输入你要发布的信息的说明");
			type_int=2;
			cid="3";
			key="yn_mlxc";
			type=type_int+"";
			break;
		case R.id.radioButton5:
			content_editText.setHint("请输入你要发布的信息的说明");
			type_int=1;
			cid="1";
			key="yn_cyzf";
			type=type_int+"";
			break;
		case R.id.radioButton6:
			content_editText.setHint("请输入你要发布的信息的说明");
			type_int=2;
			cid="1";
			key="yn_cyzf";
			type=type_int+"";
			break;
		case R.id.charutupian_button1:
			{
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent,REQ_CODE_PICTURE);
			}
			break;
		// Until a radio is clicked, type, cid and key are those of 求购: "1", "2", "yn_schq".
		case R.id.fabu_button:
			// The text is read at click time. Empty fields go to send as "".
			String biaoti_text=biaoti_edittext.getText().toString();
			String content_text=content_editText.getText().toString();
			// Any exception thrown by send is printed and swallowed. The form stays filled in, so
			// the user can press publish again.
			try {
				if(path_img==null){
					ShiChangPostData.send(ShiChangFaBuActivity.this, biaoti_text, content_text, type, cid, key,null);
				}else{
					ShiChangPostData.send(ShiChangFaBuActivity.this, biaoti_text, content_text, type, cid, key,path_img);
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Reset clears only the two text fields. The radio choice, the type, cid and key, and the
		// chosen picture path all stay.
		case R.id.chongzhi_button:
			biaoti_edittext.setText("");
			content_editText.setText("");
			break;
		}
	}
	
}
