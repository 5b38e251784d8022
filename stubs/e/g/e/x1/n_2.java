// Stand-in for IronSource's OfferwallListener (obfuscated name).
package e.g.e.x1;

import e.g.e.v1.c_2;

public interface n_2 {
    /** onOfferwallOpened */
    void a();

    /** onOfferwallAdCredited */
    boolean h(int credits, int totalCredits, boolean totalCreditsFlag);

    /** onGetOfferwallCreditsFailed */
    void i(c_2 error);

    /** onOfferwallAvailable */
    void j(boolean available);

    /** onOfferwallShowFailed */
    void l(c_2 error);

    /** onOfferwallClosed */
    void m();
}
