// Stand-in of the SlidingMenu library's view, written from the app's calls: only the type, for KB_MainAct's
// field, which nothing assigns or uses.
package com.warmtel.slidingmenu.lib;

public class SlidingMenu {
}
