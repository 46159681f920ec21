/*
 * Drains stored events in rounds of sending. upload first requires that the disabled check passes,
 * the network is connected and the stored count is non-zero. Each round deletes expired rows,
 * queries a batch and requests each record's event name through HttpUtils.isReachable. Ids that
 * succeed are deleted in one call and ids that fail get their status updated in another. The call
 * ends on an empty query, on a batch marked last, after 21 rounds, or on any Throwable, which is
 * only logged.
 */
package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.util.CompatChecker;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import hidden.StringCipher;
import hidden.StringDecoder;

/**
 * 由上传调度器触发的数据上传
 */
public class EventUploader {
    private final static String TAG = null;

    public static void upload() {
        try {
            if (!checkPreconditions()) {
                return;
            }
            // Byte table decoded into the tag for the start log line.
            byte[] encoded = new byte[21];
            encoded[0] = 80;
            encoded[1] = 70;
            encoded[2] = 77;
            encoded[3] = 47;
            encoded[4] = 85;
            encoded[5] = 122;
            encoded[6] = 112;
            encoded[7] = 85;
            encoded[8] = 77;
            encoded[9] = 50;
            encoded[10] = 89;
            encoded[11] = 87;
            encoded[12] = 101;
            encoded[13] = 104;
            encoded[14] = 86;
            encoded[15] = 48;
            encoded[16] = 69;
            encoded[17] = 72;
            encoded[18] = 85;
            encoded[19] = 72;
            encoded[20] = 10;
            Logger2.debug(StringDecoder.decode(encoded, 108),
                    StringDecoder.decode(new byte[]{}, 28));
            //每次调用最多处理21批
            for (int i = 0; i <= 20; i++) {
                //删除数据库中过期事件
                EventDatabase.getInstance().deleteExpired();
                //获取要向服务器上传的数据列表
                EventQueryResult result = EventDatabase.getInstance().queryEvents();
                // A null result, a null list and an empty list all end the whole call, not just
                // this round.
                if (result == null || result.records == null || result.records.size() <= 0) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 122),
                            StringDecoder.decode(new byte[]{}, 6));
                    return;
                }
                //按发送结果分组
                ArrayList<Integer> sendSuccessIds = new ArrayList<>();
                ArrayList<Integer> sendFailIds = new ArrayList<>();
                //遍历待上传包，逐条发送
                for (EventRecord record : result.records) {
                    // Requests run one after another on the calling thread, so a round lasts as
                    // long as all of its requests together.
                    boolean success = HttpUtils.isReachable(record.getEventName());
                    int id = record.getId();
                    if (success) {
                        sendSuccessIds.add(id);
                    } else {
                        sendFailIds.add(id);
                    }
                }
                // Empty lists are skipped so no database call is made with nothing to change.
                if (sendSuccessIds.size() > 0) {
                    EventDatabase.getInstance().deleteByIds(sendSuccessIds);
                }
                if (sendFailIds.size() > 0) {
                    EventDatabase.getInstance().updateStatusByIds(sendFailIds);
                }
                // A batch flagged last ends the loop without another query; otherwise the next
                // round deletes expired rows again and queries again.
                if (result.isLast) {
                    Logger2.debug(StringCipher.decode(new byte[]{}, 101),
                            StringCipher.decode(new byte[]{}, 132));
                    break;
                }
            }
        } catch (Throwable e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 73),
                    StringDecoder.decode(new byte[]{}, 118) + e.getMessage());
        }
    }

    /**
     * 检查当前是否可以上传
     */
    private static boolean checkPreconditions() {
        // Checks run in order: disabled flag, then connectivity, then stored count, and the first
        // failing one returns false.
        boolean disabled = CompatChecker.isDisabled(StringCipher.decode(new byte[]{}, 50));
        if (disabled) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 156),
                    StringCipher.decode(new byte[]{}, 6));
            return false;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 107),
                    StringCipher.decode(new byte[]{}, 46));
            return false;
        }

        //查询数据库是否有事件需要上传
        long count = EventDatabase.getInstance().getRecordCount();
        // Only exactly zero stops the upload; any other count, including a negative one, lets it
        // proceed.
        if (count == 0) {
            Logger2.debug(StringCipher.decode(new byte[]{}, 145),
                    StringDecoder.decode(new byte[]{}, 227));
            return false;
        }

        return true;
    }
}
