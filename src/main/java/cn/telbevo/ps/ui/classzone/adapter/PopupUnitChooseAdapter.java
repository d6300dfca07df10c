/*
 * Lists units in a chooser popup and shows a check image on the row whose unit id equals unitId.
 * setUnitId only stores the value; the mark moves only after the rows are bound again.
 */
package cn.telbevo.ps.ui.classzone.adapter;

import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.entity.UnitInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopupUnitChooseAdapter extends BaseQuickAdapter<UnitInfo, BaseViewHolder> {

    private String unitId;

    public PopupUnitChooseAdapter(List<UnitInfo> data) {
        super(R.layout.popup_item_choose_school, data);
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UnitInfo unitInfo) {
        helper.setText(R.id.name, unitInfo.getUnitName());
        // equals is called on the item's id, so a null unitId just leaves every row unmarked.
        if(unitInfo.getUnitId().equals(unitId)){
            helper.setImageResource(R.id.choose_ch, R.mipmap.unstroke_checkbox_press_icon);
        }else {
            // Resource 0 clears the image, so a recycled row does not keep an earlier check mark.
            helper.setImageResource(R.id.choose_ch, 0);
        }
    }
}
