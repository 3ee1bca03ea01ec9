/*
 * Callback fired when scrolling nears the list's end, to fetch more rows.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.WAdp;

public interface OnLoadMoreListener {
    void onLoadMore();
}
