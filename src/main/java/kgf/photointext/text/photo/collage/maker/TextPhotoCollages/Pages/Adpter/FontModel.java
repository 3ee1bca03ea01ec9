/*
 * Holds one font entry: its asset path and whether it shows as selected.
 */
package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages.Adpter;

public class FontModel {

    public String font;
    public boolean isSelected;

    public FontModel(String font, boolean isSelected) {
        this.font = font;
        this.isSelected = isSelected;

    }
}
