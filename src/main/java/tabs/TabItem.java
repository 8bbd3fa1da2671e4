package tabs;

import holder.TabLayoutItemBinding;

/** One tab of TabLayout and its state. */
public final class TabItem {
    public int selectedIcon;
    public int unselectedIcon;
    public String animationFile;
    public int position;
    public String title;
    public TabLayoutItemBinding binding;
    public boolean playing;
    public boolean selected;
}
