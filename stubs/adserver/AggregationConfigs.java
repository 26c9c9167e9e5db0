// Stands in for the aggregation SDK's config server (host s.a.adsdk.example), as an answer that
// AdServerStandIn is given: a config POST gets the networks set for the slot it names ("as").
package adserver;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AggregationConfigs implements AdServerStandIn.Answer {

    private final Map<String, String> networksBySlot = new ConcurrentHashMap<String, String>();

    /**
     * Sets a slot's networks, a JSON array of {na: network name, pr: weight, pid: app id,
     * sid: slot id, aid: report id} (fastjson's lenient syntax is accepted).
     */
    public void setNetworks(String slotId, String networksJson) {
        networksBySlot.put(slotId, JSON.parseArray(networksJson).toJSONString());
    }

    @Override
    public String answer(Map<String, String> params) {
        String networks = networksBySlot.get(String.valueOf(params.get("as")));
        return networks == null ? "{\"code\":1,\"message\":\"no config\"}" : "{\"code\":0,\"p\":" + networks + "}";
    }
}
