package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

import java.util.ArrayList;

/* SKELETON: compile-only, to be filled by its owner. */
public class MySatus extends LocalActivity {
    public static ArrayList<String> statusList = new ArrayList<>();
    public static int TotalLength;
}
