/*
 * Binds a list of complaint reason strings to radio buttons, one per row, and forwards each tap to
 * the callback. Every bound button is also appended to the caller's rtList and tagged with a
 * number, so the caller can handle the buttons as one group.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import android.view.View;
import android.widget.RadioButton;

import cn.telbevo.ps.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ComplainTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private IComplainCallback callback;
    private List<RadioButton> rtList;

    public ComplainTextAdapter(IComplainCallback callback, List<String> list, List<RadioButton> rtList) {
        super(R.layout.classzone_item_complain, list);
        this.callback = callback;
        this.rtList = rtList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RadioButton rt = helper.getView(R.id.item_complain_rt);
        rt.setText(item);
        // The tag is the row position plus one, so the first row's button carries 1 and the third
        // row's button carries 3.
        rt.setTag(helper.getAdapterPosition() + 1);
        rtList.add(rt);
        rt.setOnClickListener(v -> {
            // Taps are silently ignored when the adapter was built with a null callback.
            if(callback == null) return ;
            callback.rtClick(rt);
        });
    }

    public interface IComplainCallback {
        void rtClick(View rt);
    }
}
