/*
 * Holds the game's key strings, the Huawei app and CP identifiers, and the payment signing key
 * pair as interface constants. These are implicitly public static final and are read by name
 * wherever they are used.
 */
package com.game.main;

public interface IEvnValues {

    String game_priv_key = "";
    String game_public_key = "";

    //华为appid
    String appId = "YOUR_APP_ID";
    //华为cpid
    String cpId = "YOUR_CP_ID";

    //支付签名密钥
    String pay_priv_key = "YOUR_PAY_PRIVATE_KEY";
    String pay_pub_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxHk5ODs3otSiWaUiwVbL1WT53boqcHOH40/HkmMfmboSqHoN5cv4yHjN/Um3BNQZFtvtIVfFxkFSfBWLEvuaqlNwm7RlAi0n5oZ4J5kqFLdfW2QGfZLoBVctN2mEN6wJSm5Jql/X5HtD4iar3Jx8qZSWceu/TMtN7ZstRF5X67O3OcZ/J3b6lqklIi77xmt5v9Yk5AEGyzwL6Dtt92XXFNEOpc1C3UWd4dFzfalTKFsyHIW61I2OA3qgUtc1aHVqB2yYQYKq5YPwa8MlvxC1jWOaqPiEdpHFdi1aYVXLahVyNfd7h7gpBSeatlNGLquGKsISLPRTVLToEdpelFRIWQIDAQAB";

}
