/*
 * Groups a green-coin flag with two nested score holders, one for green coin values and one for
 * jifen values. Each holder exposes two Strings through getters and setters.
 */
package com.meltera.intelligenceClient.bean;

public class Score {
    private boolean ifGreenCoin;//判断是否有绿色积分
    private GreenCoinDto greenCoinDto;
    private UserJiFenDto userJiFenDto;

    /**
     * Defaults to false when never set, and is not tied to whether greenCoinDto is null.
     */
    public boolean isIfGreenCoin() {
        return ifGreenCoin;
    }

    public void setIfGreenCoin(boolean ifGreenCoin) {
        this.ifGreenCoin = ifGreenCoin;
    }

    public GreenCoinDto getGreenCoinDto() {
        return greenCoinDto;
    }

    public void setGreenCoinDto(GreenCoinDto greenCoinDto) {
        this.greenCoinDto = greenCoinDto;
    }

    public UserJiFenDto getUserJiFenDto() {
        return userJiFenDto;
    }

    public void setUserJiFenDto(UserJiFenDto userJiFenDto) {
        this.userJiFenDto = userJiFenDto;
    }

    /**
     * GreenCoinDto and UserJiFenDto are non-static inner classes, so code creating one needs an
     * enclosing Score instance, as in score.new GreenCoinDto().
     */
    public class GreenCoinDto {
        /**
         * These fields have no access modifier, so code in this package can also read them
         * directly and bypass the accessors.
         */
        String perishGreenCoin;
        String recycleGreenCoin;

        public String getPerishGreenCoin() {
            return perishGreenCoin;
        }

        public void setPerishGreenCoin(String perishGreenCoin) {
            this.perishGreenCoin = perishGreenCoin;
        }

        public String getRecycleGreenCoin() {
            return recycleGreenCoin;
        }

        public void setRecycleGreenCoin(String recycleGreenCoin) {
            this.recycleGreenCoin = recycleGreenCoin;
        }
    }

    public class UserJiFenDto {
        String jifen;
        String recycleJifen;

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public String getRecycleJifen() {
            return recycleJifen;
        }

        public void setRecycleJifen(String recycleJifen) {
            this.recycleJifen = recycleJifen;
        }
    }
}
