package com.telrator.community.map;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int map_ic_search = 0x7f080229;

    private drawable() {
    }
  }

  public static final class id {
    public static final int et_input = 0x7f09015b;

    public static final int rv_city = 0x7f0903a8;

    public static final int rv_location = 0x7f0903b9;

    public static final int toolbar = 0x7f09047a;

    public static final int tv_address = 0x7f090496;

    public static final int tv_city = 0x7f0904b7;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_city_pick = 0x7f0c0026;

    public static final int activity_search_location = 0x7f0c004a;

    public static final int adapter_city_pick = 0x7f0c0056;

    public static final int adapter_search_location = 0x7f0c006f;

    private layout() {
    }
  }
}
