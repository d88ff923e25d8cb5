package app.api.ai;

import io.reactivex.Observer;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.webapi.ai.service.AIService;

/**
 * AI 相关 API
 */
public class AiApi {
    public static AIService getAiService() {
        return ApiFactory.getService(AIService.class);
    }

    /**
     * 获取 AI 对话 Token
     *
     * @param userKey AI userKey
     * @param userSecret AI userSecret
     */
    public static void fetchAiTalkToken(String userKey, String userSecret, Observer observer) {
        // Both credentials go into the request map under their own names. HashMap accepts null, so
        // a null userKey or userSecret is stored as a null value.
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getAiService().getAITalkToken(params), observer);
    }
}
