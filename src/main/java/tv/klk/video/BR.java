/*
 * Gives each bindable variable a fixed int id. notifyPropertyChanged sends these ids, and each
 * binding's setVariable compares them to route a value to its setter.
 */
package tv.klk.video;

/**
 * Ids of the data-binding variables that the layouts declare, as DataBinderMapperImpl names them.
 */
public class BR {
  /**
   * 0 is the id that stands for every property at once, so no named variable may take it.
   */
  public static final int _all = 0;

  /**
   * A binding that gets an id it does not declare returns false from setVariable; for example,
   * product (16) sent to the category item is rejected.
   */
  public static final int channel = 1;

  public static final int focus = 2;

  public static final int episode = 3;

  public static final int episodeGroup = 4;

  public static final int advert3 = 5;

  public static final int advert2 = 6;

  public static final int advert1 = 7;

  public static final int tab = 8;

  public static final int tab_name = 9;

  public static final int genre = 10;

  public static final int hotword = 11;

  public static final int placeHolder = 12;

  public static final int key = 13;

  public static final int order = 14;

  public static final int videoAsset = 15;

  public static final int product = 16;

  public static final int tabName = 17;

  public static final int history = 18;

  public static final int community = 19;

  public static final int secondTierCategory = 20;

  public static final int advert4 = 21;

  public static final int sourceItem = 22;

  public static final int homeArrangePlate = 23;

  public static final int name = 24;

  public static final int assetMetaData = 25;

  public static final int category = 26;
}
