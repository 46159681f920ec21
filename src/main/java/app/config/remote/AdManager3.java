package app.config.remote;

import java.util.HashMap;

public class AdManager3
{

    public AdManager3(HashMap<String, String> attributes) {
    }
}
