// Stand-ins for Firebase Crashlytics' breadcrumb source and handler.
package app.crashlytics;

interface BreadcrumbSubscriber {
    void subscribe(BreadcrumbHandler handler);
}

interface BreadcrumbHandler {}
