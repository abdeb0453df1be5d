package ad.overlay;

import java.util.List;

/** One overlay ad as the config gives it: what it shows, where a click goes, how often it may show, and its rewards. */
public class AdInfo {
    public String appId;
    public String icon;
    public String title;
    public String clickType;
    public String deeplinkType;
    public String url;
    public String deepLink;
    public long windowSeconds;
    public long exposureInterval;
    public int maxShowCount;
    public List<Reward> rewards;

    public static class Reward {
        public final String name;
        public final int count;

        public Reward(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }
}
