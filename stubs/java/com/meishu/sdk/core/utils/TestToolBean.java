// Stand-in for the Meishu ad SDK's TestToolBean (com.meishu.sdk.core.utils), which no registry serves.
// The test-tool pid list, read from JSON: {"pids":[{"type":"1","pids":[{"pid":".."}]}]}.
package com.meishu.sdk.core.utils;

import java.util.List;

public class TestToolBean {

    private List<PidListBean> pids;

    public List<PidListBean> getPids() {
        return pids;
    }

    public void setPids(List<PidListBean> pids) {
        this.pids = pids;
    }

    public static class PidListBean {

        private String type;
        private List<PidsBean> pids;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<PidsBean> getPids() {
            return pids;
        }

        public void setPids(List<PidsBean> pids) {
            this.pids = pids;
        }

        public static class PidsBean {

            private String pid;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }
        }
    }
}
