package kgf.photointext.text.photo.collage.maker.TextPhotoCollages.Pages;

/* SKELETON: compile-only, to be filled by its owner. */
public class TextMaker extends LocalActivity {}
