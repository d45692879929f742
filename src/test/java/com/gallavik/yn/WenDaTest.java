package com.gallavik.yn;

import org.junit.Test;

/** TabWenDaActivity as a page of its own. */
public class WenDaTest extends AppTest {

	@Test
	public void questionListPagesAndOpensAQuestion() {
		ZhuanjiaTest.checkQuestionList(start(TabWenDaActivity.class));
	}
}
