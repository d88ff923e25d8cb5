package com.pelrivio.bean;

/** The user's bound bank card: bank name, bank address and card number. */
public class CheckUserCardBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String bank_name;
        private String bank_addr;
        private String card;

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_addr() {
            return bank_addr;
        }

        public String getCard() {
            return card;
        }
    }
}
