package br.com.valriza.domain;

public final class R {
   
    private R()
    {}
    
    public static final class string
    {
        public static final int app_name = 2131820620;
        
        private string()
        {}
    }
    
}
