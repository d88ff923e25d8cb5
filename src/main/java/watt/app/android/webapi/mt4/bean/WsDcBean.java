/*
 * Carries a version string and a list of gateway entries. Each entry holds its url, name and
 * uniqueId through getters only, while protocol, host, port, path and elapsed time also have
 * setters, so they can be filled in after the object is built.
 */
package watt.app.android.webapi.mt4.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The trading gateway list from config/getDCServerConfig (also the wsDcConfig.json cache file).
 * Each entry's url is "ws://host:port/path"; DcProfile splits it into protocol, host, port and
 * path.
 */
public class WsDcBean implements Serializable {
    private String version;
    private List<DcBean> dcServerList;

    public String getVersion() {
        return version;
    }

    public List<DcBean> getDcServerList() {
        return dcServerList;
    }

    public static class DcBean implements Serializable {
        /**
         * These three have no setters, so they keep whatever values the object was built with.
         */
        private String url;
        private String name;
        private String uniqueId;
        private String protocol;
        private String host;
        /**
         * Stays 0 until setPort is called, since an int field starts at 0; elapsed_time behaves
         * the same way.
         */
        private int port;
        private String path;
        private int elapsed_time;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getElapsed_time() {
            return elapsed_time;
        }

        public void setElapsed_time(int elapsed_time) {
            this.elapsed_time = elapsed_time;
        }
    }
}
