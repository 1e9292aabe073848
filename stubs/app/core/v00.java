// Stand-in for the Google Mobile Ads adapter creator.
package app.core;

public class v00 {
}
