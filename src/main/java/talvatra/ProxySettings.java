package talvatra;

/** The proxy settings; nothing in the program reads them, so they hold no fields. */
public final class ProxySettings {
}
