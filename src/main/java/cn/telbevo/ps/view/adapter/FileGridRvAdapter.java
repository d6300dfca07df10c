/*
 * Shows a grid of chosen files followed by an add cell, using a multi-item adapter whose backing
 * list is the adapter's own data list. setData rebuilds that list from FileBeans, convert binds
 * each item by its type, and taps go to IFileHandlerListener: the add cell calls addFile, and an
 * image's delete button calls deleteFile with that cell's position. The adapter never removes
 * items itself, so the grid changes only when setData runs again.
 */
package cn.telbevo.ps.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.priraren.framework.view.image.LoadImageView;
import cn.telbevo.ps.R;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.util.ImageUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FileGridRvAdapter extends BaseMultiItemQuickAdapter<FileEntity, BaseViewHolder>  {
    /**
     * This is the same list object returned by getData(), so clearing and refilling it changes
     * what the adapter shows.
     */
    private List<FileEntity> list;
    private Context context;
    private IFileHandlerListener listener;
    /**
     * The add cell appears only while the file count is below this limit.
     */
    private int fileCount = 9;
    private boolean isShowDel = false;

    public FileGridRvAdapter(Context context, IFileHandlerListener listener, int fileCount) {
        super(new ArrayList<>());
        this.list = getData();
        this.context = context;
        this.listener = listener;
        this.fileCount = fileCount;
        addItemType(FileEntity.TIEM_TYPE_IMAGE, R.layout.adapter_item_gv_image);
        addItemType(FileEntity.TIEM_TYPE_ADD, R.layout.adapter_item_file_gv_btn);
    }

    public void setData(List<FileBean> fileList) {
        initData(fileList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileEntity item) {
        int type = item.getItemType();
        switch (type){
            case FileEntity.TIEM_TYPE_ADD:
                typeAddFile(helper);
                break;
            case FileEntity.TIEM_TYPE_IMAGE:
                typeImage(helper,item.getFileBean());
                break;
        }
    }

    private void typeImage(BaseViewHolder helper, FileBean fileBean) {
        ImageView del = ((ImageView) helper.getView(R.id.del_btn));
        LoadImageView loadImageView = helper.getView(R.id.image);
        // Native image paths are converted by ImageUtil before loading; any other path is handed
        // to the image view unchanged.
        if (ImageUtil.isNativeImagePath(fileBean.getFilePath())){
            loadImageView.setImageUrl(ImageUtil.nativeImageToPath(fileBean.getFilePath()));
        }else {
            loadImageView.setImageUrl(fileBean.getFilePath());
        }
        del.setOnClickListener(v -> {
            if (listener != null){
                // The position is read when the click happens rather than at bind time, so it
                // reflects where the cell currently sits.
                delete(helper.getAdapterPosition(), fileBean);
            }
        });
    }



    private void typeAddFile(BaseViewHolder helper) {
        ImageView file = helper.getView(R.id.image);
        file.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.addFile();
                    }
                }
        );
    }

    private void initData(List<FileBean> fileList) {
        list.clear();
        // An empty list adds no image cells, which leaves the add cell as the only item.
        if (fileList.size() > 0) {
            for (FileBean fileBean : fileList) {
                list.add(new FileEntity(FileEntity.TIEM_TYPE_IMAGE,fileBean));
            }
        }
        // With fileCount 9, three files give three image cells plus the add cell, and nine files
        // give nine image cells with no add cell. More than nine files are all shown, still
        // without the add cell. fileList must be non-null.
        if (fileList.size() < this.fileCount) {
            list.add(new FileEntity(FileEntity.TIEM_TYPE_ADD,null));
        }
        // A full refresh is used because the whole list was replaced.
        notifyDataSetChanged();
    }
    private void delete(int position, FileBean fileBean) {
        listener.deleteFile(position,fileBean);
    }


    public interface IFileHandlerListener {

        void addFile();

        void deleteFile(int position, FileBean fileBean);
    }
}
