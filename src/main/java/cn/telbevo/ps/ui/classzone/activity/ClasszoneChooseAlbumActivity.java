/*
 * Lets the user pick another album of a class and returns it to the caller. The class id and the
 * current album id come in as the "qId" and "albumId" extras. The albums are fetched once through
 * AlbumPresenter and shown with the current one marked. Choosing any album other than the current
 * one returns it under "album" with RESULT_OK and closes the screen.
 */
package cn.telbevo.ps.ui.classzone.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.ui.classzone.adapter.ClassAlbumAdapter;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
import cn.telbevo.ps.ui.classzone.mvp.AlbumPresenter;
import cn.telbevo.ps.ui.classzone.mvp.IAlbumView;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.decoration.RecyclerviewItemDivider;
import cn.telbevo.ps.view.emptyview.ItemEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级空间选择班级相册
 */
@CreatePresenter(presenter = AlbumPresenter.class)
public class ClasszoneChooseAlbumActivity extends BaseActivity implements IAlbumView {

    @PresenterVariable
    AlbumPresenter presenter;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.choose_album_recycle)
    RecyclerView recycle;

    ClassAlbumAdapter adapter;

    List<ClassAlbum> list = new ArrayList<>();

    String qid = null;
    String albumId = null;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_classzone_album_choose_album;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initData must run first because it creates the adapter that initEven registers its click
        // listener on.
        initData();
        initEven();
    }

    private void initData() {
        titleView.setTitleText("选择相册");
        Intent intent = getIntent();
        qid = intent.getStringExtra("qId");
        albumId = intent.getStringExtra("albumId");

        adapter = new ClassAlbumAdapter(list);
        // Marks the album the caller is on, so the user can see which one cannot be chosen.
        adapter.setSelectId(albumId);
        adapter.isSelect(true);
        // This empty view has no click listener, so it offers no retry.
        initEmptyView(R.mipmap.icon_normal_null_data);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recycle.addItemDecoration(new RecyclerviewItemDivider(activity, LinearLayoutManager.VERTICAL));
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);

        // Albums are requested only once, here; the screen has no refresh.
        presenter.albumListRequest(qid);
    }

    private void initEven() {
        titleView.setLeftClick(view -> finish());

        adapter.setOnItemClickListener((adapter, view, position) -> {
            ClassAlbum mAlbum = list.get(position);
            // A null entry or the current album is refused with a toast, and the screen stays
            // open.
            if (mAlbum == null || mAlbum.getAlbumId().equals(albumId)) {
                showToastMsg("不能选择同一个相册!");
                return;
            }
            onResult(mAlbum);
        });
    }

    /**
     * 选中相册后返回
     *
     * @param mAlbum 返回相册
     */
    private void onResult(ClassAlbum mAlbum) {
        Intent intent = new Intent();
        intent.putExtra("album", mAlbum);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void resultAlbumList(List<ClassAlbum> list) {
        // A null or empty reply leaves the previous list in place; on the first load that means
        // the empty view stays.
        if (list != null && list.size() > 0) {
            this.list.clear();
            this.list.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置空布局
     */
    private void initEmptyView(int mipmap) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(mipmap);
        adapter.setEmptyView(emptyView);
    }
}
