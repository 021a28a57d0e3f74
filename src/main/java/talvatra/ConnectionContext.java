package talvatra;

/** How to connect (the proxy) and where to show problems. */
public record ConnectionContext(ProxySettings proxySettings, ShellProvider parent) {
}
