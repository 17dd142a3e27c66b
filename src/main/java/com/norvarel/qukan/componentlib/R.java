package com.norvarel.qukan.componentlib;

public final class R {

  private R() {

  }

  public static final class attr {

    public static final int errorResourceId = 2130968991;
    public static final int placeHolderResourceId = 2130969241;
    public static final int border_color = 2130968819;
    public static final int progressbar_color = 2130969249;
    public static final int border_width = 2130968821;
    public static final int imageResourceId = 2130969069;
    public static final int isCrossFade = 2130969076;
    public static final int progressrim_color = 2130969250;
    public static final int isGif = 2130969077;

    private attr() {

    }
  }

  public static final class id {

    public static final int glide_tag_id = 2131296535;
    public static final int fragment_base_tip = 2131296525;

    private id() {

    }
  }

  public static final class layout {

    public static final int fragment_base = 2131492953;

    private layout() {

    }
  }

  public static final class mipmap {

    public static final int img_loading_default = 2131558446;

    private mipmap() {

    }
  }

  public static final class string {

    public static final int app_name = 2131689525;

    private string() {

    }
  }

  public static final class styleable {

    public static final int[] CircleImageView = new int[] { 2130968819, 2130968820, 2130968821, 2130968822 };
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#border_color}
     * attribute's value can be found in the {@link #CircleImageView} array.
     */
    public static final int CircleImageView_border_color = 0;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#border_color_in}
     * attribute's value can be found in the {@link #CircleImageView} array.
     */
    public static final int CircleImageView_border_color_in = 1;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#border_width}
     * attribute's value can be found in the {@link #CircleImageView} array.
     */
    public static final int CircleImageView_border_width = 2;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#border_width_in}
     * attribute's value can be found in the {@link #CircleImageView} array.
     */
    public static final int CircleImageView_border_width_in = 3;
    public static final int[] NetworkImageView = new int[] { 2130968817, 2130968818, 2130968991, 2130969069, 2130969075, 2130969076, 2130969077, 2130969240, 2130969241, 2130969300 };
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#borderColor}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_borderColor = 0;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#borderWidth}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_borderWidth = 1;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#errorResourceId}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_errorResourceId = 2;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#imageResourceId}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_imageResourceId = 3;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#isCircle}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_isCircle = 4;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#isCrossFade}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_isCrossFade = 5;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#isGif}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_isGif = 6;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#placeHolderAndErrorResourceId}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_placeHolderAndErrorResourceId = 7;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#placeHolderResourceId}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_placeHolderResourceId = 8;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#showDefaultImage}
     * attribute's value can be found in the {@link #NetworkImageView} array.
     */
    public static final int NetworkImageView_showDefaultImage = 9;
    public static final int[] RoundProgressView = new int[] { 2130969249, 2130969250 };
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#progressbar_color}
     * attribute's value can be found in the {@link #RoundProgressView} array.
     */
    public static final int RoundProgressView_progressbar_color = 0;
    /**
     * <p>This symbol is the offset where the {@link com.norvarel.qukan.componentlib.R.attr#progressrim_color}
     * attribute's value can be found in the {@link #RoundProgressView} array.
     */
    public static final int RoundProgressView_progressrim_color = 1;

    private styleable() {

    }
  }
}
