package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** Told when a marquee message shows and when it is clicked. */
public interface MarqueeListener {
    void onMarqueeShow(MiMsgEntity.MarqueeMsg info);

    void onMarqueeClick(MiMsgEntity.MarqueeMsg info);
}
