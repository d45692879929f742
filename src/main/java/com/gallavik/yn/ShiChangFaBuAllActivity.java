/*
 * A posting form shared by several sections and chosen by the intent's "my_id" extra. "shichang"
 * loads layout_shichang_gongqiu1, which has a third radio for type 3; every other value loads
 * layout_shichang_gongqiu2. In that second layout, "meili" and "chuangye" relabel the two radio
 * captions. The radios only set type_int. cid, key and type are worked out from my_id when publish
 * is pressed, and then sent with the title, body and optional picture path to
 * ShiChangPostData.send. Picking a picture works through onActivityResult and
 * getAbsoluteImagePath, as in the other form.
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

public class ShiChangFaBuAllActivity extends Activity implements View.OnClickListener{
	private LayoutInflater flater;
	private Button back_btt;
	private EditText biaoti_edittext,content_editText;
	private RadioButton radioButton_gongying,radioButton_qiugou,radioButton_shangjia;
	private Button fabu_button,chongzhi_button,charutupian_button;
	private TextView tadio_tv,tadio_tv2,tadio_tv3;
	private File tempfile,tempfileT;
	private String my_id;
	private String path_img;
	/**
	 * If no radio is clicked before publishing, the post is sent with type "1".
	 */
	private int type_int=1;
	private final int REQ_CODE_PICTURE=0;
	boolean isSecond=false;
	private File DatalDir = Environment.getExternalStorageDirectory();
	/**
	 * These stay null until the publish branch of onClick sets all three of them, just before they
	 * are sent.
	 */
	private String cid,key,type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		my_id=getIntent().getStringExtra("my_id");
		if(my_id.equals("shichang")){
			setContentView(R.layout.layout_shichang_gongqiu1);
			// initViews must run before MyShowViewOne, because MyShowViewOne calls methods on the
			// fields initViews fills.
			initViews();
			// This radio is looked up only in the "shichang" layout. In the other branch the field
			// stays null and gets no listener.
			radioButton_shangjia=(RadioButton)findViewById(R.id.radioButton_shangjia);
			MyShowViewOne();
			radioButton_shangjia.setOnClickListener(this);
		}else{
			setContentView(R.layout.layout_shichang_gongqiu2);
			initViews();
			MyShowViewOne();
		}

		
	}
	private void MyShowViewOne(){
		back_btt.setOnClickListener(this);
		charutupian_button.setOnClickListener(this);
    	fabu_button.setOnClickListener(this);
    	chongzhi_button.setOnClickListener(this);
		// This only changes captions. Any my_id other than these two keeps the captions the layout
		// already has.
		if(my_id.equals("meili")){
			tadio_tv.setText("特产");
			tadio_tv2.setText("农家乐");
		}else if(my_id.equals("chuangye")){
			tadio_tv.setText("致富故事");
			tadio_tv2.setText("致富项目");
		}
		radioButton_gongying.setOnClickListener(this);
		radioButton_qiugou.setOnClickListener(this);
	}
    private void initViews(){
        back_btt=(Button)findViewById(R.id.news_view_back); 
    	biaoti_edittext=(EditText)findViewById(R.id.biaoti_exittext);
    	content_editText=(EditText)findViewById(R.id.content_editText);
    	radioButton_gongying=(RadioButton)findViewById(R.id.radioButton1);
    	radioButton_qiugou=(RadioButton)findViewById(R.id.radioButton2);
    	charutupian_button=(Button)findViewById(R.id.charutupian_button1);
    	fabu_button=(Button)findViewById(R.id.fabu_button);
    	chongzhi_button=(Button)findViewById(R.id.chongzhi_button);
    	tadio_tv=(TextView) findViewById(R.id.tadio_tv);
    	tadio_tv2=(TextView) findViewById(R.id.tadio_tv2);
    }
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			Toast.makeText(ShiChangFaBuAllActivity.this, "已选择图片", Toast.LENGTH_SHORT).show();
			charutupian_button.setBackgroundResource(R.drawable.charutupian_selector2);
			Uri uri = data.getData();
			ImageView image=(ImageView)findViewById(R.id.imageView1);
			image.setImageURI(uri);
			path_img=getAbsoluteImagePath(uri);
		}
	}
	/**
	 * Reads the MediaStore DATA column of the picked URI and returns the first row's file path, or
	 * null as noted below.
	 */
	private String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		// A picker whose answer names no file gives no path, and the posting goes without it.
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0 || cursor.getCount() == 0) {
			return null;
		}
		// The column was already found by the check above, so this does not throw.
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// The cursor starts before its first row. A count above zero was checked, so this move
		// lands on a real row.
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_view_back:
			this.finish();
			break;

		case R.id.radioButton1:
			type_int=1;
			break;
		case R.id.radioButton2:
			type_int=2;
			break;
		case R.id.radioButton_shangjia:
			type_int=3;
			break;	
		case R.id.charutupian_button1:
			{
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent,REQ_CODE_PICTURE);
			}
			break;
		case R.id.fabu_button:
			String biaoti_text=biaoti_edittext.getText().toString();
			String content_text=content_editText.getText().toString();
			try {
				// For example, with my_id "meili" and radioButton2 clicked, the values sent are
				// type "2", cid "3" and key "yn_mlxc". With "shichang" and radioButton_shangjia
				// clicked, they are type "3", cid "2" and key "yn_schq".
				if(my_id.equals("meili")){
					cid="3";
					key="yn_mlxc";
					type=type_int+"";
				}else if(my_id.equals("chuangye")){
					cid="1";
					key="yn_cyzf";
					type=type_int+"";
				}else{
					cid="2";
					key="yn_schq";
					type=type_int+"";
				}
				if(path_img==null){
					ShiChangPostData.send(ShiChangFaBuAllActivity.this, biaoti_text, content_text, type, cid, key,null);
				}else{
					ShiChangPostData.send(ShiChangFaBuAllActivity.this, biaoti_text, content_text, type, cid, key,path_img);
				}
			} catch (Resources.NotFoundException e) {
				// A failure in send is printed and swallowed. The entered text stays in the form.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Only the text is cleared here. type_int and path_img keep their last values.
		case R.id.chongzhi_button:
			biaoti_edittext.setText("");
			content_editText.setText("");
			break;
		}
	}

}
