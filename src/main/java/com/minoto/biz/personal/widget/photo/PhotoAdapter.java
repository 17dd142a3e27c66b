/*
 * Renders the photo strip's cells and picks a registered layout by item type: photo tiles, upload
 * buttons or the default upload description. Only photo tiles are bound with data; the other two
 * types show their layouts as they stand. moveItem reorders the backing list in place and tells
 * the RecyclerView about the move.
 */
package com.minoto.biz.personal.widget.photo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.bean.enums.QLoveAuthStatusEnum;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.UserPhotoData;
import com.minoto.lib.imageloader.view.MaskImageView;

import java.util.List;

public class PhotoAdapter extends BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder> {

    /**
     * Registers one layout for each PhotoItemType value, so every type an item can report has a
     * layout to inflate.
     */
    public PhotoAdapter(List<PhotoItem> data) {
        super(data);
        addItemType(PhotoItemType.PHOTO, R.layout.qlove_personal_layout_item_photo_list_type_photo);
        addItemType(PhotoItemType.UPLOAD_BUTTON, R.layout.qlove_personal_layout_item_photo_list_type_upload);
        addItemType(PhotoItemType.DEFAULT_UPLOAD_DESC, R.layout.qlove_personal_layout_item_photo_list_type_default_desc);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItem item) {
        switch (item.getItemType()) {
            case PhotoItemType.PHOTO:
                MaskImageView ivPhoto = helper.getView(R.id.ivPhoto);
                UserPhotoData data = item.getPhotoData();
                // A photo item built without data is left unbound and keeps whatever image its
                // reused holder last showed.
                if (data != null) {
                    ivPhoto.setRoundingRadius(ScreenUtil.dip2px(4))
                            .setImage(data.getImgUrl());
                    // Photos still waiting for audit get a text mask over the image, and any other
                    // status clears it. Clearing matters because holders are reused between items.
                    if (data.getAuditStatusEnum() == QLoveAuthStatusEnum.kWait4Auth) {
                        ivPhoto.showMask("审核中");
                    } else {
                        ivPhoto.hideMask();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the item at from and reinserts it at to, shifting the items between them. For
     * example, [A,B,C,D] with from 0 and to 2 becomes [B,C,A,D]. Both indexes must be in range of
     * the current list.
     */
    public void moveItem(int from, int to) {
        PhotoItem photoItem = getData().remove(from);
        getData().add(to, photoItem);
        notifyItemMoved(from, to);
    }
}
