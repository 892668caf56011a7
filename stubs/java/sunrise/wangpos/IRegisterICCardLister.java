/* Stand-in for sunrise.wangpos.IRegisterICCardLister (the WangPOS terminal's IC card listener): not available here. */
package sunrise.wangpos;

public interface IRegisterICCardLister {
    void ready();
}
