/*
 * Single-method supplier whose get returns an instance as a plain Object.
 */
package sdk;

public interface InstanceProvider {
    Object get();
}
