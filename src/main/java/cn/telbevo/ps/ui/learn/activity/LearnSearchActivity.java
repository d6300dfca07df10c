package cn.telbevo.ps.ui.learn.activity;

/**
 * 系列列表页的搜索入口, 与音频搜索页相同
 */
public class LearnSearchActivity extends StorySearchActivity {
}
