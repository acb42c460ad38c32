package xyz.dravanix.regram;

/**
 * Ids of the bindings' variables, for setVariable and notifyPropertyChanged.
 */
public class BR {
  public static final int _all = 0;
  public static final int compact = 1;
  public static final int item = 2;
  public static final int viewModel = 3;
  public static final int post = 4;
  public static final int presenter = 5;
}
