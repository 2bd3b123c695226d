package com.ibm.crypto.provider;

import java.security.Provider;

/**
 * Stand-in for IBM's JCE provider, which only IBM's JDK ships. TripleDESCipher requires a
 * provider named IBMJCE to be registered; this one answers for no algorithm itself, so the
 * TripleDES key factory and cipher come from the JDK's own SunJCE provider.
 */
public final class IBMJCE extends Provider {

    public IBMJCE() {
        super("IBMJCE", 1.0, "Stand-in for IBM's JCE provider; algorithms come from SunJCE");
    }
}
