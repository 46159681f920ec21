package platform.core.ad.base;

/** An ad source the game has its ad adapter load, by name. */
public class AdSource {
    private final String name;

    public AdSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
