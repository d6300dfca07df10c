/*
 * Each show call builds a new wrap-content popup and drops it below the anchor. By openType, it
 * keeps the delete action, the complain action or both. A tap on either action runs the matching
 * callback and then dismisses the popup.
 */
package cn.telbevo.ps.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telbevo.ps.R;

public class ClasszoneMorePopupwindow {
    public void show(Context context, View view, int openType, IClasszoneMoreCallBack callBack){
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_classzone_more, null, false);
        final PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets outside touches and the back key close the popup on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view,0,0);
        // Only on API 24 is the popup dismissed and shown again at the same offset; every other
        // version just calls update().
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            popupWindow.dismiss();
            popupWindow.showAsDropDown(view, 0, 0);
        } else {
            popupWindow.update();
        }
        TextView tvDelete = rootView.findViewById(R.id.classzone_btn_delete);
        View divideLine = rootView.findViewById(R.id.popup_view_divide_line);
        TextView tvComplain = rootView.findViewById(R.id.classzone_btn_complain);
        // Type 1 keeps only complain, type 2 keeps only delete, and any other value leaves both
        // actions and the divider visible.
        if (openType == 1){
            divideLine.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        }else if (openType == 2){
            divideLine.setVisibility(View.GONE);
            tvComplain.setVisibility(View.GONE);

        }
        // callBack must be non-null; it runs before the dismiss.
        tvDelete.setOnClickListener(v -> {
            callBack.onDelete();
            popupWindow.dismiss();
        });
        tvComplain.setOnClickListener(v -> {
            callBack.onComplain();
            popupWindow.dismiss();
        });
    }

    public interface IClasszoneMoreCallBack{
        void onDelete();
        void onComplain();
    }
}
