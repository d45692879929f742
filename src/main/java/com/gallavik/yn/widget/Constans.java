package com.gallavik.yn.widget;

/**
 * Flags and names shared by the screens.
 */
public class Constans {

	/** Set while a version check may show its dialog. */
	public static boolean updateFlag;

	/** False once a load-more answer came back empty; the lists then hide their footer. */
	public static boolean moreFlag = true;

	/** The section highlighted in the tab gallery. */
	public static int onSelectId;

	/** The menu entries, in TabMenuActivity's order. */
	public static String[] grid_item_names = { "三农快讯", "综合法规", "政策解读", "办事指南",
			"种植", "畜牧", "水果", "蔬菜", "娱乐", "健康", "育儿", "窍门", "故事", "项目", "特产",
			"农家乐", "价格", "供求", "发布", "河南科技报" };

	/** The sections of the tab gallery, in GellOnItemClickListener's order. */
	public static String[] tab_galls = { "三农快讯", "政策法规", "农业科技", "生活百科", "创业致富",
			"市场行情", "魅力乡村", "专家咨询" };
}
