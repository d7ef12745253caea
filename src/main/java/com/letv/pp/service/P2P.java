/*
 * Process-wide singleton that holds the native service handle, its real HTTP port and two flags,
 * shared by the service starter and the URL helpers. LeService.initp2pStart writes the port, and
 * the /state/ok callback in LetvP2PUtils writes IsOk.
 */
package com.letv.pp.service;

public class P2P {
    private static final P2P p2p = new P2P();

    public static P2P _getinstace() {
        return p2p;
    }

    /**
     * p2p_serviceHandle
     */
    private long serviceHandle;
    /**
     * p2p_service端口号
     */
    private long realServicePort;

    public long getServiceHandle() {
        return serviceHandle;
    }

    public void setServiceHandle(long serviceHandle) {
        this.serviceHandle = serviceHandle;
    }

    public long getRealServicePort() {
        return realServicePort;
    }

    public void setRealServicePort(long realServicePort) {
        this.realServicePort = realServicePort;
    }

    /**是否启动P2p*/
    private boolean IsOk = true;

    public boolean isIsOk() {
        return IsOk;
    }

    public void setIsOk(boolean isOk) {
        IsOk = isOk;
    }

    private boolean ISP2P = false;

    public boolean ISP2P() {
        return ISP2P;
    }

    public void setISP2P(boolean iSP2P) {
        ISP2P = iSP2P;
    }



}
