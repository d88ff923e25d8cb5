package mt5events;

import java.util.List;
import java.util.Map;

import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.def.mt5.GroupInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo;

/**
 * Result of an MT5 login (push 0x0c): the error code (0 = ok) and, on success, the account block,
 * the account record, the server info, the symbols (ContractSpec by name and by id), the open
 * orders (SymbolDetail) and the positions (OrderInfo).
 */
public class LoginEvent {
    private int errorCode;
    private AccountDetails accountDetails;
    private SymbolInfo accountInfo;
    private GroupInfo groupInfo;
    private Map symbols;
    private Map symbolsById;
    private List orders;
    private List positions;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    public void setAccountDetails(AccountDetails accountDetails) {
        this.accountDetails = accountDetails;
    }

    public SymbolInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(SymbolInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public Map getSymbols() {
        return symbols;
    }

    public void setSymbols(Map symbols) {
        this.symbols = symbols;
    }

    public Map getSymbolsById() {
        return symbolsById;
    }

    public void setSymbolsById(Map symbolsById) {
        this.symbolsById = symbolsById;
    }

    /** The open orders (SymbolDetail). */
    public List getOrders() {
        return orders;
    }

    public void setOrders(List orders) {
        this.orders = orders;
    }

    /** The open positions (OrderInfo). */
    public List getPositions() {
        return positions;
    }

    public void setPositions(List positions) {
        this.positions = positions;
    }
}
