/*
 * Builds the fixed data for one match and hands it to the board: fifteen rooms, a single mystery
 * case with its clues and answers, and the die. main creates these in that order and passes them
 * to the Tabuleiro constructor, which keeps them, takes the first case as the current one and
 * creates AtorRede and Tela. Room numbers double as array positions, and the board relies on that
 * layout through salas[14] and a loop over 15 markers, so room order, numbering and count must
 * stay in step with it.
 */
package belvotra;

public class BelvoTra {
    public static void main(String[] args) {
        // The instance exists only to call the two non-static setup methods below; main keeps no
        // other use for it.
        BelvoTra game = new BelvoTra();
        
        Dado dado = new Dado();
                
        Sala[] salas = game.iniciarSalas();
        
        Caso[] casos = game.iniciarCasos();
        
        // The board is not stored here; its constructor registers itself as the instance returned
        // by Tabuleiro.getInstance() and builds AtorRede and Tela around itself.
        new Tabuleiro(salas, casos, dado);
    }
    
    /**
     * Returns a one-element array; Tabuleiro reads casos[0] as the current case, so an empty array
     * would make its constructor throw ArrayIndexOutOfBoundsException.
     */
    public Caso[] iniciarCasos() {
        // Fifteen clues, each prefixed with a room name and listed in the same order as the rooms
        // in iniciarSalas, from Scotland Yard (0) to Inicio (14).
        String pistas1[] = {
            "Scotland Yard: A v\u00EDtima tinha uma cor bastante bronzeada, nem um pouco comum em Londres.",
            "Banco: Duque Laucourt é um conhecido colecionador de manuscritos originais.",
            "Esta\u00E7\u00E3o de Carruagens: Akintern foi visto lendo a B\u00EDblia para a v\u00EDtima e para o Duque Laucort um dia antes do crime.",
            "Farm\u00E1cia: Akintern tem constantes dores de cabe\u00E7a.",
            "Teatro: O bispo de Whittenfrnth estava presente no teatro na noite do crime.",
            "Charutaria: O bispo de Whittenfronth fuma cigarros alem\u00E3es.",
            "Hotel: A filha da duquesa, Katia, n\u00E3o gostava do estranho pregador.",
            "Parque: Pista do assassino(2 partes): I) Adv\u00E9rbio de Lugar",
            "Casa de penhores: Pista do assassino (2 partes): II) Aquilo que n\u00E3o \u00E9 externo.",
            "Bar: Sem pista por aqui.",
            "Docas: Pista geral do motivo: Voc\u00EA n\u00E3o pode julgar um livro pela capa.",
            "Museu: Akitern \u00E9 considerado um especialista em autenticidade de manuscritos originais.",
            "Chaveiro: Pista geral da arma: A B\u00EDblia diz que se voc\u00EA vive pela ......., voc\u00EA morrer\u00E1 por ela.",
            "Livraria: O manuscrito original de Hamlet foi roubado recentemente de uma exposi\u00E7\u00E3o de Riviera",
            "Inicio: Sem pistas."
        };
        
        // Positions 0, 1 and 2 are the one-word answers for killer, weapon and motive;
        // Tabuleiro.responderCaso compares the typed text with respostas[opcao] ignoring case, so
        // typing AKINTERN for option 0 wins. The fourth entry is a multi-line narrative, not a
        // one-word answer.
        String respostas1[] = {
            "akintern",
            "espada",
            "manuscrito",
            "O pregador era, de fato um ladr\u00E3o, que havia roubado os manuscritos originais de Hamlet.\nO roubo ocorreu durante uma exibi\u00E7\u00E3o na Riviera, onde ele obteve seu tom bronzeado.\nO pregador disfar\u00E7ou o manuscrito como se fosse uma B\u00EDblia e convenceu Akintern a autentic\u00E1-lo para o Duque, depois o compraria.\nAkintern, no entanto, em situa\u00E7\u00E3o financeira desesperadora, matou o pregador com a espada de Hamlet e roubou-lhe o manuscrito.\nAkintern, que n\u00E3o fumava, colocou o cigarro alem\u00E3o ao lado do corpo da v\u00EDtima, para que n\u00E3o suspeitassem de si.\nPara sua desgra\u00E7a, durante o processo, ele derrubou sua caixa de aspirinas."
        };

        String nome1 = "O caso do homem profano";
        String descricao1 = "Um estranho pregador chegou \u00E0 cidade com uma grande B\u00EDblia de encaderna\u00E7\u00E3o marroquina debaixo do bra\u00E7o.\n" +
                  "A Scotland Yard subitamente se v\u00EA \u00E0s voltas com o caso quando o pregador \u00E9 trespassado e morto por um objeto perfurocortante em um dos camarotes do teatro, durante a apresenta\u00E7\u00E3o de Hamlet.\n" +
                  "A duquesa de Lacourt, que acompanhou a v\u00EDtima ao teatro, descobriu o corpo ao retornar do toalete, depois do intervaloA B\u00EDblia do pregador haviaa desaparecido e, no ch\u00E3o, a seu lado, estavam um cigarro alem\u00E3o e uma caixa de aspirinas.\n" +
                  "Era do conhecomento de todos que a duquesa, outrora uma enfitora do Bispo de Whittenfronth, tinha vindo apoiar as ideias do novo pregador. Isso desagradou sobremaneira aao bispo e ao Duque de Lacourt.\n" +
                  "Era o grupo de teatro de Akintern que estava apresentando a pe\u00E7a, tendo Akintern como diretor.Ele, um mau-car\u00E1ter grosseiro, chegou certa vez anamorar a filha da duquesa, Katia, com o intuito de obter fundos para seu grupo, eternamente \u00E0 beira da fal\u00EAncia.\n" +
                  "A Scotland Yard quer saber: \n" +
                  "Quem matou o pregador;\n" +
                  "A arma do crime;\n" +
                  "o motivo.";
        
        Caso caso1 = new Caso(nome1, descricao1, pistas1, respostas1);
        
        Caso[] casos = {caso1};
        
        return casos;
        
    }
    
    /**
     * Each room's number equals its index in the returned array, so salas[n].getNumeroSala() == n
     * for n from 0 to 14, and every room starts without a badge.
     */
    public Sala[] iniciarSalas() {
        Sala belvoTra = new Sala("Scotland Yard", 0);
        Sala banco = new Sala("Banco", 1);
        Sala estacaoDeCarruagens = new Sala("Esta\u00E7\u00E3o de Carruagens", 2);
        Sala farmacia = new Sala("Farm\u00E1cia", 3);
        Sala teatro = new Sala("Teatro", 4);
        Sala charutaria = new Sala("Charutaria", 5);
        Sala hotel = new Sala("Hotel", 6);
        Sala parque = new Sala("Parque", 7);
        Sala casaDePenhores = new Sala("Casa de penhores", 8);
        Sala bar = new Sala("Bar", 9);
        Sala docas = new Sala("Docas", 10);
        Sala museu = new Sala("Museu", 11);
        Sala chaveiro = new Sala("Chaveiro", 12);
        Sala livraria = new Sala("Livraria", 13);
        Sala inicio = new Sala("Inicio", 14);

        // Order here fixes the indexes: Inicio must stay at 14 because the board places the local
        // pawn at salas[14] and resets both pawn markers to 14. Dado draws from this whole array,
        // so any room, Scotland Yard and Inicio included, can be rolled.
        Sala[] salas = {belvoTra, banco, estacaoDeCarruagens, farmacia, teatro, charutaria, hotel, parque, casaDePenhores, bar, docas, museu, chaveiro, livraria, inicio};
        
        return salas;
    }
}
