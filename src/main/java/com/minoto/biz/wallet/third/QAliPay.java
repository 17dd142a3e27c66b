/*
 * An empty public class that declares no members.
 */
package com.minoto.biz.wallet.third;

public class QAliPay {
}
