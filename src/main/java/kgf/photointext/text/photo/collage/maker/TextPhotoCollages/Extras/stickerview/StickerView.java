package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Extras.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.view.View;

/* SKELETON: compile-only, to be filled by its owner. */
public class StickerView extends View {
    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setInEdit(boolean isInEdit) {
    }

    public void setOperationListener(OperationListener operationListener) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }
}
