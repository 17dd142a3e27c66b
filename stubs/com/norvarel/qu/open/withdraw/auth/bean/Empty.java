// Stand-in for the maker's withdraw-auth SDK (not served): an answer without data.
package com.norvarel.qu.open.withdraw.auth.bean;

public class Empty {
}
