// Stand-in for the ad SDK (com.bytedance.msdk), which is not served: a reward's details.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {

    Map<String, Object> getCustomData();
}
