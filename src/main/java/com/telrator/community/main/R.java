package com.telrator.community.main;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int selector_main_tab_color = 0x7f06037a;

    private color() {
    }
  }

  public static final class drawable {
    public static final int main_ic_find = 0x7f080220;

    public static final int main_ic_home = 0x7f080221;

    public static final int main_ic_message = 0x7f080222;

    public static final int main_ic_mine = 0x7f080223;

    public static final int main_ic_release = 0x7f080224;

    public static final int main_ic_selected_find = 0x7f080225;

    public static final int main_ic_selected_home = 0x7f080226;

    public static final int main_ic_selected_message = 0x7f080227;

    public static final int main_ic_selected_mine = 0x7f080228;

    public static final int selected_main_ic_release = 0x7f0802c7;

    public static final int selector_main_ic_find = 0x7f0802c9;

    public static final int selector_main_ic_home = 0x7f0802ca;

    public static final int selector_main_ic_message = 0x7f0802cb;

    public static final int selector_main_ic_mine = 0x7f0802cc;

    private drawable() {
    }
  }

  public static final class id {
    public static final int menu_item_find = 0x7f0902b1;

    public static final int menu_item_home = 0x7f0902b2;

    public static final int menu_item_message = 0x7f0902b3;

    public static final int menu_item_mine = 0x7f0902b4;

    public static final int menu_item_release = 0x7f0902b5;

    public static final int nav_host_fragment = 0x7f090304;

    public static final int nav_view = 0x7f090305;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_main = 0x7f0c003a;

    public static final int layout_red_point = 0x7f0c0116;

    private layout() {
    }
  }

  public static final class menu {
    public static final int menu_main_tab = 0x7f0e0000;

    private menu() {
    }
  }

  public static final class string {
    public static final int main_again_click_to_exit_app = 0x7f1202b3;

    public static final int main_tab_find = 0x7f1202b4;

    public static final int main_tab_home = 0x7f1202b5;

    public static final int main_tab_message = 0x7f1202b6;

    public static final int main_tab_mine = 0x7f1202b7;

    public static final int main_tab_release = 0x7f1202b8;

    private string() {
    }
  }
}
