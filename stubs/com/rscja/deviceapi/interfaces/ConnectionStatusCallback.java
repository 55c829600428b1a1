// Stand-in for the Chainway (rscja) device SDK interface
// com.rscja.deviceapi.interfaces.ConnectionStatusCallback. The app only holds a reference to it.
package com.rscja.deviceapi.interfaces;

public interface ConnectionStatusCallback<T> {
}
