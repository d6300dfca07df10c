/*
 * Keeps the server's binding of the push client id in step with the signed-in user. After a
 * successful bind it stores userId_clientId under appClientId, and it only calls the bind API when
 * the current combination differs from that stored value. Logout clears appClientId, so the next
 * client id callback binds again.
 */
package cn.telbevo.ps.push;

import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.me.http.UserApi;
import cn.telbevo.ps.util.sp.SharePrefUtil;

public class ClientIdPush {
    private static ClientIdPush instance;

    private ClientIdPush() {
    }

    public static ClientIdPush getInstance() {
        if (instance == null) {
            instance = new ClientIdPush();
        }
        return instance;
    }

    /**
     * 推送ClientId
     *
     * @param clientId
     */
    public void pushClientId(String clientId) {
        if (!createClientId(clientId).equals(SharePrefUtil.getInstance().get("appClientId", ""))) {
            sendBindingClientId(clientId);
        }
    }

    /**
     * 发送绑定ClientId
     */
    private void sendBindingClientId(String clientId) {
        UserApi.getInstance().bindingClientId(clientId).subscribe(new BaseObserver<Data>() {
            @Override
            public void onSuccess(Data data) {
                // Stores the combined form rather than the raw id, so a different user signing in
                // on the same device triggers a new bind.
                SharePrefUtil.getInstance().put("appClientId", SharePrefUtil.getInstance().getUserId() + "_" + clientId);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show("个推clientId绑定失败!");
            }
        });
    }

    /**
     * 创建ClientId
     *
     * @param clientId
     * @return
     */
    private String createClientId(String clientId) {
        return SharePrefUtil.getInstance().getUserId() + "_" + clientId;
    }


}
