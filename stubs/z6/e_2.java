/*
 * Stand-in for the Play Store review service (not rebuilt here): a review request, answered with
 * a review info for the asking package.
 */
package z6;

@SuppressWarnings("unchecked")
public final class e_2 implements Runnable {
    public final g_2 service;
    public final r7.d_2 completionSource;

    public e_2(g_2 service, r7.d_2 completionSource, r7.d_2 sameSource) {
        this.service = service;
        this.completionSource = completionSource;
    }

    @Override
    public void run() {
        completionSource.q.setResult(new g_2.ReviewInfo(service.b));
    }
}
