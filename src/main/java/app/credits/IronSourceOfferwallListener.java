/*
 * The offerwall callback that CreditsProvider registers. The constructor discards the provider, h
 * always returns false, and every other callback does nothing.
 */
package app.credits;

import e.g.e.v1.c_2;
import e.g.e.x1.n_2;

public class IronSourceOfferwallListener implements n_2 {
    public IronSourceOfferwallListener(CreditsProvider provider) {

    }

    @Override
    public void a() {

    }

    @Override
    public boolean h(int i, int i1, boolean b) {
        return false;
    }

    @Override
    public void i(c_2 error) {

    }

    @Override
    public void j(boolean b) {

    }

    @Override
    public void l(c_2 error) {

    }

    @Override
    public void m() {

    }
}
