/*
 * Shows one story series as a list. init reads the id, favorite flag and SeriesStoryData that
 * newInstance stored, wraps each story in an AllStoryEntity and hands the list to AllStoryAdapter.
 * Header buttons go through onViewClicked to play the list, download it, toggle the favorite
 * through the presenter, or reverse the order in place; resultStoryCollect is the presenter
 * callback that applies the favorite change. entityList is the shared state: play and download
 * queues are rebuilt from it in its current order, and a download-success broadcast marks the
 * matching story as downloaded.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.NetworkUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.file.common.DownloadCommon;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.ui.learn.adapter.AllStoryAdapter;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.AllStoryEntity;
import cn.telbevo.ps.ui.learn.entity.SeriesStoryData;
import cn.telbevo.ps.ui.learn.interfaces.StoryCollectView;
import cn.telbevo.ps.ui.learn.mvp.LearnStoryCollectPresenter;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.dialog.GllStoreDownloadDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学堂 -- 故事专题
 */
@CreatePresenter(presenter = LearnStoryCollectPresenter.class)
public class StoryTopicFragment extends BaseFragment implements StoryCollectView {

   /**
    * Filled in by the framework from the CreatePresenter annotation; here it is used only for the
    * favorite request.
    */
   @PresenterVariable
   LearnStoryCollectPresenter presenter;

   @BindView(R.id.story_list_play)
   TextView playTv;
   @BindView(R.id.story_list_favor_image)
   ImageView favorImage;
   @BindView(R.id.story_list_favor_tv)
   TextView favorText;
   @BindView(R.id.story_list_favor_layout)
   LinearLayout favorLayout;
   @BindView(R.id.story_list_down)
   TextView downTv;
   @BindView(R.id.story_list_asc_image)
   ImageView ascImage;
   @BindView(R.id.story_list_asc_tv)
   TextView ascTv;
   @BindView(R.id.story_list_asc_layout)
   LinearLayout ascLayout;
   @BindView(R.id.story_list_layout)
   LinearLayout storyLayout;
   @BindView(R.id.story_topic_rv)
   RecyclerView rv;
   Unbinder unbinder;

   /**
    * Copy of the series' stories; entityList, not this list, is what the adapter shows and what
    * gets reversed.
    */
   public List<AllStory> datas = new ArrayList<>();
   /**
    * Passed to the adapter by reference, so it must be changed in place (clear, add, reverse) and
    * followed by a notify call rather than replaced.
    */
   List<MultiItemEntity> entityList = new ArrayList<>();
   private AllStoryAdapter adapter;

   private String id = null;
   /**
    * 0 means not favorited and any other value means favorited; resultStoryCollect toggles it
    * between 0 and 1.
    */
   private int collected;
   private SeriesStoryData storyInfoData = null;

   Handler handler = new Handler();
   /**
    * fragmentInstance
    *
    * @param id        id
    * @param isCollect 收藏
    */
   public static StoryTopicFragment newInstance(String id, int isCollect,
         SeriesStoryData infoData) {
      // Values go into the argument Bundle so they survive fragment recreation; init reads them
      // back under the same keys "id", "collected" and "datas".
      StoryTopicFragment fragment = new StoryTopicFragment();
      Bundle bundle = new Bundle();
      bundle.putString("id", id);
      bundle.putInt("collected", isCollect);
      bundle.putSerializable("datas", infoData);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_learn_series_storys;
   }

   @Override
   protected void init(Bundle savedInstanceState) {
      // Registering before the list is built is harmless: the receiver only walks entityList,
      // which is empty until initDatas fills it.
      registerReciver();
      Bundle bundle = getArguments();
      id = bundle.getString("id");
      collected = bundle.getInt("collected", 0);
      // initDatas reads storyList from this object, so newInstance has to be given non-null series
      // data.
      storyInfoData = (SeriesStoryData)bundle.getSerializable("datas");
      initDatas();
      setListener();
   }

   private void initDatas() {
      // The label mirrors collected: 0 shows the empty icon and 收藏, anything else the filled icon
      // and 已收藏, matching what resultStoryCollect sets after a toggle.
      if (collected == 0) {
         favorImage.setImageResource(R.mipmap.icon_story_list_favor);
         favorText.setText("收藏");
      } else {
         favorImage.setImageResource(R.mipmap.icon_story_list_favored);
         favorText.setText("已收藏");
      }
      entityList.clear();
      adapter = new AllStoryAdapter(getActivity(), entityList);
      rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
      rv.addItemDecoration(new RecyclerviewItemDivider(getActivity(), DividerItemDecoration.VERTICAL));
      rv.setAdapter(adapter);
      // A null or empty story list hides the RecyclerView; entityList then stays empty, so the
      // play and download buttons do nothing.
      if (storyInfoData.storyList != null && storyInfoData.storyList.size() > 0) {
         rv.setVisibility(View.VISIBLE);
         datas.clear();
         datas.addAll(storyInfoData.storyList);
         initEntity(datas);
      } else {
         rv.setVisibility(View.GONE);
      }
   }

   private void initEntity(List<AllStory> list) {
      for (int i = 0; i < list.size(); i++) {
         AllStory story = list.get(i);
         // Every story gets the same item type 107 and keeps its list order.
         AllStoryEntity entity = new AllStoryEntity(107, story);
         entityList.add(entity);
      }
      adapter.notifyDataSetChanged();
   }

   private void setListener() {
      adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Tapping a row plays the whole current list as a queue, starting at the tapped story.
            AllStoryEntity entity = (AllStoryEntity)adapter.getItem(position);
            initStoryQueue(entity.getStory());
         }
      });

      adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
         @Override
         public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            AllStoryEntity entity = (AllStoryEntity)adapter.getItem(position);
            AllStory story = entity.getStory();
            switch (view.getId()) {
               // Only a story with downloadFlag 0 is queued; any other flag ignores the tap. Off
               // Wi-Fi the user is asked first, unless the stored download switch is true.
               case R.id.down_btn:
                  if (story.getDownloadFlag() == 0) {
                     boolean isIgnoreDownload = SharePrefUtil.getInstance().getStoreDownloadSwitch(getActivity());
                     if (!NetworkUtils.isWifi(getActivity()) && !isIgnoreDownload) {
                        showPlayNetworkDownloadDialog(story);
                     } else {
                        StoryUtil.addDownload(getActivity(), story);
                     }
                  }
                  break;
               default:
                  break;
            }
         }
      });
   }

   private void registerReciver() {
      IntentFilter intentFilter = new IntentFilter();
      // Only download-success events arrive here; the receiver at the end of the class handles
      // them.
      intentFilter.addAction(DownloadCommon.Receiver.SUCCESS);
      BroadcastUtils.registerReceiver(getActivity(), receiver, intentFilter);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Pairs with the registration in init, so each new view registers again.
      BroadcastUtils.unregisterReceiver(getActivity(), receiver);
   }

   /**
    * 当前为非wifi模式，弹出dialog，提醒用户当前非wifi环境
    */
   private void showPlayNetworkDownloadDialog(final AllStory story) {
      GllStoreDownloadDialog renewDialog = new GllStoreDownloadDialog();
      renewDialog.setOutCancel(true);
      renewDialog.show(getFragmentManager(), "learn_story_play_network_download");
      renewDialog.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Both buttons start the download. Cancel also saves the switch as true, so later taps
            // off Wi-Fi download without the dialog. Any click then dismisses the dialog.
            switch (v.getId()) {
               case R.id.normal_dialog_done:
                  StoryUtil.addDownload(getActivity(), story);
                  break;
               case R.id.normal_dialog_cancel:
                  SharePrefUtil.getInstance().saveStoreDownloadSwitch(true);
                  StoryUtil.addDownload(getActivity(), story);
                  break;
            }
            renewDialog.dismiss();
         }
      });
   }

   /**
    * 初始化播放队列
    */
   private void initStoryQueue(AllStory story) {
      // Rebuilt from entityList on each call, so the queue follows the current sort: after a
      // reverse it runs from the last story to the first.
      List<AllStory> queue = new ArrayList<>();
      for (int i = 0; i < entityList.size(); i++) {
         queue.add(((AllStoryEntity)entityList.get(i)).getStory());
      }
      AllStory selectedStory = story;
      // A null story means play from the top, which is the first entry in the current order, for
      // example the last story after a reverse. The play button passes null only when entityList
      // is not empty, because get(0) would throw on an empty queue.
      if (story == null) {
         selectedStory = queue.get(0);
      }
      StoryUtil.playStroy(getActivity(), queue, selectedStory);
      // Redraws every row once playback has been handed to StoryUtil.
      adapter.notifyDataSetChanged();
   }

   /**
    * 初始化下载队列
    */
   private void initDownload() {
      // Takes the same display-order snapshot of entityList as initStoryQueue and passes the whole
      // series to StoryUtil as one list.
      ArrayList<AllStory> queue = new ArrayList<>();
      for (int i = 0; i < entityList.size(); i++) {
         queue.add(((AllStoryEntity)entityList.get(i)).getStory());
      }
      StoryUtil.addListDownload(getActivity(), queue);
   }

   @Override
   public void resultStoryCollectList(boolean isSuccess, List<AllStory> list) {

   }

   @Override
   public void showLoading() {

   }

   @Override
   public void resultStoryCollect(Data data) {
      // Only resultCode 1 flips collected and the label. Any other code leaves the state unchanged
      // and shows the returned message as a toast.
      if (data.getResultCode() == 1) {
         if (collected == 0) {
            collected = 1;
            favorImage.setImageResource(R.mipmap.icon_story_list_favored);
            favorText.setText("已收藏");
         } else {
            collected = 0;
            favorImage.setImageResource(R.mipmap.icon_story_list_favor);
            favorText.setText("收藏");
         }
      } else {
         showToastMsg(data.getResultMsg());
      }
   }

   @OnClick({R.id.story_list_play, R.id.story_list_favor_layout, R.id.story_list_down, R.id.story_list_asc_layout})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.story_list_play:
            if (entityList.size() > 0) {
               initStoryQueue(null);
            }
            break;
         case R.id.story_list_favor_layout:
            // 1 = add to favorites, 2 = remove
            int operation = collected == 0 ? 1 : 2;
            // The request is built from the state before the toggle. collected changes only when
            // resultStoryCollect gets the result, so a failed request leaves the label as it was.
            presenter.learnCollectRequest(operation, 2, id);
            break;
         case R.id.story_list_down:
            if (entityList.size() > 0) {
               initDownload();
            }
            break;
         case R.id.story_list_asc_layout:
            // The label text is the only record of the current direction, swapping between 正序 and
            // 倒序. Each tap reverses entityList in place, so two taps restore the original order.
            if (ascTv.getText().toString().trim().equals("正序")) {
               ascTv.setText("倒序");
               ascImage.setImageResource(R.mipmap.icon_story_list_desc);
            } else {
               ascTv.setText("正序");
               ascImage.setImageResource(R.mipmap.icon_story_list_asc);
            }
            Collections.reverse(entityList);
            adapter.notifyDataSetChanged();
            break;
         default:
            break;
      }
   }

   BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         // Finds the first entry whose dataId equals the broadcast taskId, sets its downloadFlag
         // to 1 and redraws only that row. The break leaves any later entry with the same id
         // unchanged, so it still accepts download taps.
         if (intent.getAction().equals(DownloadCommon.Receiver.SUCCESS)) {
            String taskId = intent.getStringExtra("taskId");
            for (int i = 0; i < entityList.size(); i++) {
               AllStoryEntity entity = (AllStoryEntity)entityList.get(i);
               if (entity != null) {
                  AllStory story = entity.getStory();
                  if (taskId.equals(story.getDataId())) {
                     story.setDownloadFlag(1);
                     adapter.notifyItemChanged(i);
                     break;
                  }
               }
            }
         }
      }
   };

}
